/*
 * Holds the server's answer to a request for teachers: a status code, a message and the teachers
 * themselves. Teacher_Recycler shows the teachers by name.
 */
package drarevel.com.utopials_school.Messages.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherModel{

	@SerializedName("Message")
	private String message;

	@SerializedName("TeachersData")
	private List<TeachersDataItem> teachersData;

	/**
	 * A missing "RequestStatus" leaves 0. Elsewhere in this code, the similar status fields of
	 * other replies count as success only at 200.
	 */
	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setTeachersData(List<TeachersDataItem> teachersData){
		this.teachersData = teachersData;
	}

	public List<TeachersDataItem> getTeachersData(){
		return teachersData;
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
			"TeacherModel{" + 
			"message = '" + message + '\'' + 
			",teachersData = '" + teachersData + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
