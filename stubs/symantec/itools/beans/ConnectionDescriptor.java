// Stand-in for the connection descriptor of another component library: the five strings a builder
// reads to wire an event to a bean method.
package symantec.itools.beans;

public class ConnectionDescriptor
{
	private String type, returnType, description, code, displayName;

	public ConnectionDescriptor(String type, String returnType, String description, String code, String displayName)
	{
		this.type = type;
		this.returnType = returnType;
		this.description = description;
		this.code = code;
		this.displayName = displayName;
	}

	public String getType() { return type; }
	public String getReturnType() { return returnType; }
	public String getDescription() { return description; }
	public String getCode() { return code; }
	public String getDisplayName() { return displayName; }
}
