/*
 * Wraps the contact reply: a message, the nested ContactUsData object and an integer request
 * status. ContactUS requires that status to be 200 before it reads the data.
 */
package drarevel.com.utopials_school.Contact_Us.model;

import com.google.gson.annotations.SerializedName;

public class ContactUsModel{

	@SerializedName("Message")
	private String message;

	/**
	 * Gson builds this from the nested "ContactUsData" object; it stays null if that key is
	 * absent.
	 */
	@SerializedName("ContactUsData")
	private ContactUsData contactUsData;

	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setContactUsData(ContactUsData contactUsData){
		this.contactUsData = contactUsData;
	}

	public ContactUsData getContactUsData(){
		return contactUsData;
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
			"ContactUsModel{" + 
			"message = '" + message + '\'' + 
			",contactUsData = '" + contactUsData + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
