/*
 * Holds the account fields returned inside an edit-profile answer, read by Gson from Username,
 * Password, Email and Mobile. The key here is Username, while UserInformation expects UserName,
 * and Gson matches key names by exact case.
 */
package drarevel.com.utopials_school.Profile.Model;

import com.google.gson.annotations.SerializedName;

public class Obj{

	@SerializedName("Username")
	private String username;

	@SerializedName("Password")
	private String password;

	@SerializedName("Email")
	private String email;

	@SerializedName("Mobile")
	private String mobile;

	public void setUsername(String username){
		this.username = username;
	}

	public String getUsername(){
		return username;
	}

	public void setPassword(String password){
		this.password = password;
	}

	public String getPassword(){
		return password;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setMobile(String mobile){
		this.mobile = mobile;
	}

	public String getMobile(){
		return mobile;
	}

	@Override
 	public String toString(){
		// Prints every field, the password included, in the same form as the other models.
		return 
			"Obj{" + 
			"username = '" + username + '\'' + 
			",password = '" + password + '\'' + 
			",email = '" + email + '\'' + 
			",mobile = '" + mobile + '\'' + 
			"}";
		}
}
