/*
 * Carries a logout answer as Gson reads it: only the Message text and the integer RequestStatus,
 * which stays 0 when its key is missing.
 */
package drarevel.com.utopials_school.Profile.Model;

import com.google.gson.annotations.SerializedName;

public class LogOutModel{

	@SerializedName("Message")
	private String message;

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
		// The status is quoted like the strings, for example requestStatus = '1'.
		return 
			"LogOutModel{" + 
			"message = '" + message + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
