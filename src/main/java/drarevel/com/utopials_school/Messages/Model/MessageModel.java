/*
 * Holds one message as Gson maps it from the server's JSON, including its replies in messagedata.
 * MessageAdapter shows the name, subject and date. The JSON it hands to the host is built with
 * these same @SerializedName keys.
 */
package drarevel.com.utopials_school.Messages.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and so is MessagedataItem, so Java serialization of a message also reaches its
 * list of replies.
 */
public class MessageModel implements Serializable{

	@SerializedName("name")
	private String name;

	/**
	 * An int here, while TeachersDataItem and EmployeeModel keep their ids as strings. A missing
	 * "Id" leaves 0.
	 */
	@SerializedName("Id")
	private int id;

	@SerializedName("Subject")
	private String subject;

	@SerializedName("Attachment1")
	private String attachment1;

	@SerializedName("Date")
	private String date;

	@SerializedName("Message1")
	private String message1;

	@SerializedName("messagedata")
	private List<MessagedataItem> messagedata;

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setSubject(String subject){
		this.subject = subject;
	}

	public String getSubject(){
		return subject;
	}

	public void setAttachment1(String attachment1){
		this.attachment1 = attachment1;
	}

	public String getAttachment1(){
		return attachment1;
	}

	public void setDate(String date){
		this.date = date;
	}

	public String getDate(){
		return date;
	}

	public void setMessage1(String message1){
		this.message1 = message1;
	}

	public String getMessage1(){
		return message1;
	}

	public void setMessagedata(List<MessagedataItem> messagedata){
		this.messagedata = messagedata;
	}

	public List<MessagedataItem> getMessagedata(){
		return messagedata;
	}

	/**
	 * For logging. Every value is quoted, ints included, e.g. id = '7'. messagedata prints through
	 * each item's own toString.
	 */
	@Override
 	public String toString(){
		return 
			"MessageModel{" + 
			"name = '" + name + '\'' + 
			",id = '" + id + '\'' + 
			",subject = '" + subject + '\'' + 
			",attachment1 = '" + attachment1 + '\'' + 
			",date = '" + date + '\'' + 
			",message1 = '" + message1 + '\'' + 
			",messagedata = '" + messagedata + '\'' + 
			"}";
		}
}
