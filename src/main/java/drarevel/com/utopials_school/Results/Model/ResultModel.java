/*
 * Holds the student results reply as Gson fills it from JSON. Each field is matched by the key in
 * its annotation, not by its Java name, and the list gets one StudentResultItem per StudentResult
 * array entry.
 */
package drarevel.com.utopials_school.Results.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultModel{

	@SerializedName("Message")
	private String message;

	@SerializedName("StudentResult")
	private List<StudentResultItem> studentResult;

	/**
	 * If the RequestStatus key is missing, this keeps the int default of 0.
	 */
	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setStudentResult(List<StudentResultItem> studentResult){
		this.studentResult = studentResult;
	}

	public List<StudentResultItem> getStudentResult(){
		return studentResult;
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
			"ResultModel{" + 
			"message = '" + message + '\'' + 
			",studentResult = '" + studentResult + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
