/*
 * Holds one school's record: its id, key, name and domain, together with connection-style fields
 * for user, password, data source and initial catalog. It is reached through
 * SchoolInfo.getSchoolInformations. It has no @SerializedName annotations, so any name-based
 * mapping must match these field names exactly.
 */
package drarevel.com.utopials_school.Home.model;

public class SchoolInformations {

	private String user;

	private String domainName;

	private String initialCatalog;

	private String schoolName;

	/**
	 * Primitive field, so it reads 0 until it is set.
	 */
	private int id;

	private String dataSource;

	private String password;

	private String schoolKey;

	public void setUser(String user){
		this.user = user;
	}

	public String getUser(){
		return user;
	}

	public void setDomainName(String domainName){
		this.domainName = domainName;
	}

	public String getDomainName(){
		return domainName;
	}

	public void setInitialCatalog(String initialCatalog){
		this.initialCatalog = initialCatalog;
	}

	public String getInitialCatalog(){
		return initialCatalog;
	}

	public void setSchoolName(String schoolName){
		this.schoolName = schoolName;
	}

	public String getSchoolName(){
		return schoolName;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setDataSource(String dataSource){
		this.dataSource = dataSource;
	}

	public String getDataSource(){
		return dataSource;
	}

	public void setPassword(String password){
		this.password = password;
	}

	public String getPassword(){
		return password;
	}

	public void setSchoolKey(String schoolKey){
		this.schoolKey = schoolKey;
	}

	public String getSchoolKey(){
		return schoolKey;
	}

	/**
	 * Prints all eight fields as name = 'value' pairs, the password value included.
	 */
	@Override
 	public String toString(){
		return 
			"SchoolInformations{" + 
			"user = '" + user + '\'' + 
			",domainName = '" + domainName + '\'' + 
			",initialCatalog = '" + initialCatalog + '\'' + 
			",schoolName = '" + schoolName + '\'' + 
			",id = '" + id + '\'' + 
			",dataSource = '" + dataSource + '\'' + 
			",password = '" + password + '\'' + 
			",schoolKey = '" + schoolKey + '\'' + 
			"}";
		}
}
