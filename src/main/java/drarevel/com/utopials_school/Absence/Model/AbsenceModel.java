/*
 * Gson maps the absence response body onto this class, reading a message, a list of absence items
 * and a numeric request status under the JSON keys named in @SerializedName. The absence screen
 * reads only the list.
 */
package drarevel.com.utopials_school.Absence.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AbsenceModel{

	@SerializedName("Message")
	private String message;

	/**
	 * Gson keeps the items in the same order as the JSON array, and the table rows follow that
	 * order.
	 */
	@SerializedName("Absences")
	private List<AbsencesItem> absences;

	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setAbsences(List<AbsencesItem> absences){
		this.absences = absences;
	}

	public List<AbsencesItem> getAbsences(){
		return absences;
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
			"AbsenceModel{" + 
			"message = '" + message + '\'' + 
			",absences = '" + absences + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
