/*
 * Holds the four contact values that ContactUS shows (address, phone, email and website), each
 * read by Gson from the key in its annotation; toString prints all four.
 */
package drarevel.com.utopials_school.Contact_Us.model;

import com.google.gson.annotations.SerializedName;

public class ContactUsData{

	@SerializedName("Address")
	private String address;

	/**
	 * All four are plain strings with no format checks; ContactUS shows whatever the server sends.
	 */
	@SerializedName("Phone")
	private String phone;

	@SerializedName("Email")
	private String email;

	@SerializedName("Website")
	private String website;

	public void setAddress(String address){
		this.address = address;
	}

	public String getAddress(){
		return address;
	}

	public void setPhone(String phone){
		this.phone = phone;
	}

	public String getPhone(){
		return phone;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setWebsite(String website){
		this.website = website;
	}

	public String getWebsite(){
		return website;
	}

	@Override
 	public String toString(){
		return 
			"ContactUsData{" + 
			"address = '" + address + '\'' + 
			",phone = '" + phone + '\'' + 
			",email = '" + email + '\'' + 
			",website = '" + website + '\'' + 
			"}";
		}
}
