/*
 * Holds the reply that lists a student's years: Gson fills the message, the status code and the
 * StudentYears array of plain strings by their SerializedName keys.
 */
package drarevel.com.utopials_school.StudentAccount.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YearsModel{

	@SerializedName("Message")
	private String message;

	@SerializedName("RequestStatus")
	private int requestStatus;

	/**
	 * Each year arrives as an unparsed String. A missing key leaves this list null, while a
	 * missing RequestStatus leaves requestStatus at 0.
	 */
	@SerializedName("StudentYears")
	private List<String> studentYears;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setStudentYears(List<String> studentYears){
		this.studentYears = studentYears;
	}

	public List<String> getStudentYears(){
		return studentYears;
	}

	public void setRequestStatus(int requestStatus){
		this.requestStatus = requestStatus;
	}

	public int getRequestStatus(){
		return requestStatus;
	}

	@Override
 	public String toString(){
		return 
			"YearsModel{" + 
			"message = '" + message + '\'' + 
			",studentYears = '" + studentYears + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
