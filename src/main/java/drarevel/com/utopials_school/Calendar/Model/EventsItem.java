/*
 * Holds one calendar event as Gson reads it from JSON, each field filled from the key named in its
 * @SerializedName annotation; the accessors only read and write those fields, and toString prints
 * all four.
 */
package drarevel.com.utopials_school.Calendar.Model;

import com.google.gson.annotations.SerializedName;

public class EventsItem{

	@SerializedName("Title")
	private String title;

	@SerializedName("Description")
	private String description;

	@SerializedName("EventDate")
	private String eventDate;

	/**
	 * Kept as a String, not a number, so whatever the key holds is carried as text; a missing key
	 * leaves it null.
	 */
	@SerializedName("TotalMilliSeconds")
	private String totalMilliSeconds;

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setEventDate(String eventDate){
		this.eventDate = eventDate;
	}

	public String getEventDate(){
		return eventDate;
	}

	public void setTotalMilliSeconds(String totalMilliSeconds){
		this.totalMilliSeconds = totalMilliSeconds;
	}

	public String getTotalMilliSeconds(){
		return totalMilliSeconds;
	}

	@Override
 	public String toString(){
		return 
			"EventsItem{" + 
			"title = '" + title + '\'' + 
			",description = '" + description + '\'' + 
			",eventDate = '" + eventDate + '\'' + 
			",totalMilliSeconds = '" + totalMilliSeconds + '\'' + 
			"}";
		}
}
