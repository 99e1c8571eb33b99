/*
 * Wraps a server answer that lists children. Gson fills Message, RequestStatus and Children, and
 * turns each element of the Children array into a ChildrenItem. Nothing here checks the status;
 * callers read it through the getters.
 */
package drarevel.com.utopials_school.Profile.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChildrenModel{

	@SerializedName("Message")
	private String message;

	@SerializedName("Children")
	private List<ChildrenItem> children;

	/**
	 * A primitive, so an answer without this key leaves it at 0.
	 */
	@SerializedName("RequestStatus")
	private int requestStatus;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setChildren(List<ChildrenItem> children){
		this.children = children;
	}

	public List<ChildrenItem> getChildren(){
		return children;
	}

	public void setRequestStatus(int requestStatus){
		this.requestStatus = requestStatus;
	}

	public int getRequestStatus(){
		return requestStatus;
	}

	@Override
 	public String toString(){
		// The list prints through its own toString, which calls each ChildrenItem's toString.
		return 
			"ChildrenModel{" + 
			"message = '" + message + '\'' + 
			",children = '" + children + '\'' + 
			",requestStatus = '" + requestStatus + '\'' + 
			"}";
		}
}
