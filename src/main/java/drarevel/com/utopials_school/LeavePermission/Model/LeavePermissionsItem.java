/*
 * One leave entry from the reply's "LeavePermissions" array: a reason and a date, each kept as the
 * raw string.
 */
package drarevel.com.utopials_school.LeavePermission.Model;

import com.google.gson.annotations.SerializedName;

public class LeavePermissionsItem{

	/**
	 * The key must match the JSON exactly, spelling included; the getter and setter names reuse
	 * the same spelling.
	 */
	@SerializedName("Reasone")
	private String reasone;

	/**
	 * The date is never parsed here, so its format is whatever the reply holds.
	 */
	@SerializedName("PerDate")
	private String perDate;

	public void setReasone(String reasone){
		this.reasone = reasone;
	}

	public String getReasone(){
		return reasone;
	}

	public void setPerDate(String perDate){
		this.perDate = perDate;
	}

	public String getPerDate(){
		return perDate;
	}

	@Override
 	public String toString(){
		return 
			"LeavePermissionsItem{" + 
			"reasone = '" + reasone + '\'' + 
			",perDate = '" + perDate + '\'' + 
			"}";
		}
}
