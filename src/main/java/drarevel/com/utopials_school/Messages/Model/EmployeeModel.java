/*
 * Holds one employee as Gson reads it from the server, with the JSON keys "Name" and "UserID"
 * mapped to its string fields. Employee_Recycle shows only the name.
 */
package drarevel.com.utopials_school.Messages.Model;

import com.google.gson.annotations.SerializedName;

public class EmployeeModel{

	@SerializedName("Name")
	private String name;

	@SerializedName("UserID")
	private String userID;

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setUserID(String userID){
		this.userID = userID;
	}

	public String getUserID(){
		return userID;
	}

	@Override
 	public String toString(){
		return 
			"EmployeeModel{" + 
			"name = '" + name + '\'' + 
			",userID = '" + userID + '\'' + 
			"}";
		}
}
