/*
 * Gson-mapped reply for a leave-permission request: a status code, a message and the list of leave
 * entries. Each field is bound by the JSON key in its @SerializedName, not by its Java name.
 * Renaming a field is harmless, but changing an annotation string stops that value from being
 * filled.
 */
package drarevel.com.utopials_school.LeavePermission.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeavePermissionModel{

	@SerializedName("Message")
	private String message;

	@SerializedName("LeavePermissions")
	private List<LeavePermissionsItem> leavePermissions;

	/**
	 * Held as an int, so if the reply lacks "RequestStatus" the value stays at Java's default of
	 * 0.
	 */
	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setLeavePermissions(List<LeavePermissionsItem> leavePermissions){
		this.leavePermissions = leavePermissions;
	}

	/**
	 * The list is returned as Gson built it; if the reply has no "LeavePermissions" key this
	 * returns null, not an empty list.
	 */
	public List<LeavePermissionsItem> getLeavePermissions(){
		return leavePermissions;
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
			"LeavePermissionModel{" + 
			"message = '" + message + '\'' + 
			",leavePermissions = '" + leavePermissions + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
