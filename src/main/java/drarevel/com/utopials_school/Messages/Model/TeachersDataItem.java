/*
 * Holds one teacher as Gson maps it: an id kept as a String, and the name Teacher_Recycler shows.
 */
package drarevel.com.utopials_school.Messages.Model;

import com.google.gson.annotations.SerializedName;

public class TeachersDataItem{

	@SerializedName("Id")
	private String id;

	@SerializedName("Name")
	private String name;

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	@Override
 	public String toString(){
		return 
			"TeachersDataItem{" + 
			"id = '" + id + '\'' + 
			",name = '" + name + '\'' + 
			"}";
		}
}
