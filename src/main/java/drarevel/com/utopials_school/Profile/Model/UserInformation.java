/*
 * Holds the logged-in user's account fields as Gson reads them from the UserInformation object of
 * a user answer. Each of the four keys maps to one string field, and a missing key leaves its
 * field null.
 */
package drarevel.com.utopials_school.Profile.Model;

import com.google.gson.annotations.SerializedName;

public class UserInformation{

	/**
	 * Capital N: Gson's match is case-sensitive, so an answer spelling the key Username leaves
	 * this field null.
	 */
	@SerializedName("UserName")
	private String userName;

	@SerializedName("Email")
	private String email;

	@SerializedName("Password")
	private String password;

	@SerializedName("Mobile")
	private String mobile;

	public void setUserName(String userName){
		this.userName = userName;
	}

	public String getUserName(){
		return userName;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setPassword(String password){
		this.password = password;
	}

	public String getPassword(){
		return password;
	}

	public void setMobile(String mobile){
		this.mobile = mobile;
	}

	public String getMobile(){
		return mobile;
	}

	@Override
 	public String toString(){
		return 
			"UserInformation{" + 
			"userName = '" + userName + '\'' + 
			",email = '" + email + '\'' + 
			",password = '" + password + '\'' + 
			",mobile = '" + mobile + '\'' + 
			"}";
		}
}
