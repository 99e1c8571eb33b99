/*
 * Response holder that pairs a message and status code with one SchoolInformations object.
 */
package drarevel.com.utopials_school.Home.model;

public class SchoolInfo {

	private String message;

	private SchoolInformations schoolInformations;

	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setSchoolInformations(SchoolInformations schoolInformations){
		this.schoolInformations = schoolInformations;
	}

	public SchoolInformations getSchoolInformations(){
		return schoolInformations;
	}

	public void setRequestStatus(int requestStatus){
		this.requestStatus = requestStatus;
	}

	public int getRequestStatus(){
		return requestStatus;
	}

	@Override
 	public String toString(){
		// Nests the text of SchoolInformations.toString inside its own braces.
		return 
			"SchoolInfo{" + 
			"message = '" + message + '\'' + 
			",schoolInformations = '" + schoolInformations + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
