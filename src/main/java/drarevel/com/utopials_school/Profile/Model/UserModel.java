/*
 * Wraps the server's user answer. Gson fills Message and RequestStatus and turns the nested
 * UserInformation object into a UserInformation, so callers reach the account fields in two steps.
 */
package drarevel.com.utopials_school.Profile.Model;

import com.google.gson.annotations.SerializedName;

public class UserModel{

	@SerializedName("Message")
	private String message;

	/**
	 * Null when the answer lacks the UserInformation key, so callers must check it before reading
	 * its fields.
	 */
	@SerializedName("UserInformation")
	private UserInformation userInformation;

	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setUserInformation(UserInformation userInformation){
		this.userInformation = userInformation;
	}

	public UserInformation getUserInformation(){
		return userInformation;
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
			"UserModel{" + 
			"message = '" + message + '\'' + 
			",userInformation = '" + userInformation + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
