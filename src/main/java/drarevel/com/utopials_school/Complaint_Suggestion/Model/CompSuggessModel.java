/*
 * Holds a reply made of just a message and an integer request status, filled by Gson from the
 * "Message" and "RequestStatus" keys.
 */
package drarevel.com.utopials_school.Complaint_Suggestion.Model;

import com.google.gson.annotations.SerializedName;

public class CompSuggessModel{

	@SerializedName("Message")
	private String message;

	/**
	 * Stays 0 when the key is absent, Gson's default for an int.
	 */
	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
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
			"CompSuggessModel{" + 
			"message = '" + message + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
