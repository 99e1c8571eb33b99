/*
 * Wraps the server's answer to a profile edit. Gson fills Message and RequestStatus, and turns the
 * Obj key into an Obj holding the account's username, password, email and mobile.
 */
package drarevel.com.utopials_school.Profile.Model;

import com.google.gson.annotations.SerializedName;

public class EditProfileModel{

	@SerializedName("Message")
	private String message;

	/**
	 * Null when the answer has no Obj key, so callers check it before reading its fields.
	 */
	@SerializedName("Obj")
	private Obj obj;

	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setObj(Obj obj){
		this.obj = obj;
	}

	public Obj getObj(){
		return obj;
	}

	public void setRequestStatus(int requestStatus){
		this.requestStatus = requestStatus;
	}

	public int getRequestStatus(){
		return requestStatus;
	}

	@Override
 	public String toString(){
		// The nested obj prints through Obj.toString.
		return 
			"EditProfileModel{" + 
			"message = '" + message + '\'' + 
			",obj = '" + obj + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
