/*
 * Holds the JSON reply of a student account request, filled by Gson through the SerializedName
 * keys: a message text, a status code and a nested Quedes object.
 */
package drarevel.com.utopials_school.StudentAccount.Model;

import com.google.gson.annotations.SerializedName;

public class AccountStudentModel{

	@SerializedName("Message")
	private String message;

	@SerializedName("Quedes")
	private Quedes quedes;

	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setQuedes(Quedes quedes){
		this.quedes = quedes;
	}

	public Quedes getQuedes(){
		return quedes;
	}

	public void setRequestStatus(int requestStatus){
		this.requestStatus = requestStatus;
	}

	public int getRequestStatus(){
		return requestStatus;
	}

	/**
	 * Prints all three fields. quedes is printed through its own toString, so the nested totals
	 * and item list appear inline.
	 */
	@Override
 	public String toString(){
		return 
			"AccountStudentModel{" + 
			"message = '" + message + '\'' + 
			",quedes = '" + quedes + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
