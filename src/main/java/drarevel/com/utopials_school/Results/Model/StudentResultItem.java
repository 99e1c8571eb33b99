/*
 * One row of a student's results as Gson maps it: subject, degree and high arrive as JSON strings
 * under capitalised keys, and toString joins them for logging.
 */
package drarevel.com.utopials_school.Results.Model;

import com.google.gson.annotations.SerializedName;

public class StudentResultItem{

	/**
	 * Stored as a String like the other two fields, so callers must parse it before any
	 * arithmetic.
	 */
	@SerializedName("High")
	private String high;

	@SerializedName("Degree")
	private String degree;

	@SerializedName("Subject")
	private String subject;

	public void setHigh(String high){
		this.high = high;
	}

	public String getHigh(){
		return high;
	}

	public void setDegree(String degree){
		this.degree = degree;
	}

	public String getDegree(){
		return degree;
	}

	public void setSubject(String subject){
		this.subject = subject;
	}

	public String getSubject(){
		return subject;
	}

	@Override
 	public String toString(){
		return 
			"StudentResultItem{" + 
			"high = '" + high + '\'' + 
			",degree = '" + degree + '\'' + 
			",subject = '" + subject + '\'' + 
			"}";
		}
}
