/*
 * Wraps a calendar reply: a message, the list of EventsItem under "Events" and an integer request
 * status, each mapped by Gson from the key in its annotation.
 */
package drarevel.com.utopials_school.Calendar.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventsModel{

	@SerializedName("Message")
	private String message;

	/**
	 * Null when the JSON has no "Events" key, since Gson leaves absent fields at their default.
	 */
	@SerializedName("Events")
	private List<EventsItem> events;

	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setEvents(List<EventsItem> events){
		this.events = events;
	}

	public List<EventsItem> getEvents(){
		return events;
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
			"EventsModel{" + 
			"message = '" + message + '\'' + 
			",events = '" + events + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
