package symantec.itools.db.beans.binding;

/** This class is the description of a dataBinding.  It can parse the binding
and modify the parts of it.  Note that <b>getFullName</b> rebuilds the full
name from the table name, field name and number of rows.  <br>
	The separators diferentiate the parts of a dataBinding string.
 */

public class Name
{
	/** The character(s) used in order to separate two links */
	public static final String LinkSeparator 	= "-";
	/** The character used in order to separate the table name from the columns */
	public static final String TableSeparator	= "@";
	/** The character used in order to separate two columns */
	public static final String ColumnSeparator	= ",";
	/** The character used in order to separate the column from the number of rows */
	public static final String SizeSeparator	= "%";
	/** The character used in order to separate the setMethod or getMethod from the column */
	public static final String AliasSeparator  = "=";
	public static final String MethodSeparator     = ";";
	public static final String AllColumnsString = "All";
	public static final String AllRowsString = "All";
	/**
	 * Sentinel returned by getColumnFromName when a column matches neither by number nor by name.
	 */
	public static final int ColumnNotFoundField = -666;
	/**
	 * Column numbers in a name are 1-based, so "2" means index 1.
	 */
	public static final int NumericColumnOffset = 1;
	/**
	 * Stands for the "All" row suffix. It also survives a "%-1" round trip, since getNumberOfRows
	 * parses -1.
	 */
	public static final int AllRows = -1;

	/** Full name of the link */
	protected String FullName;
	/** Column part of the link */
	protected String FieldName;
	/** Table part of the link */
	protected String TableName;
	/** size of the Collection */
	protected int NumberOfRows;

	public Name()
	{
		FullName = "";
		FieldName = "";
		TableName = "";
		NumberOfRows = 1;
	}

	public Name(String fullname)
	{
		setName(fullname);
	}

	public Name (String tname, String fname, int rows)
	{
		// Name("T","a,b",3) gives "T@a,b%3".
		setName(tname + TableSeparator + fname + SizeSeparator + rows);
		setNumberOfRows(rows);
	}

	public Name (String tname, String fname)
	{
		setName(tname + TableSeparator + fname + SizeSeparator + 1);
		setNumberOfRows(1);
	}

public void setName(String fullname)
{
	FullName = fullname;
	FieldName = getFieldName(fullname);
	TableName = getTableName(fullname);
	NumberOfRows = getNumberOfRows(fullname);
}

public String getFullName()
{
	// Rebuilt from the parts each time, so the setters take effect. Returns "none" if the table or
	// field is empty.
	if (TableName.equals("") || FieldName.equals(""))
	{
		return "none";
	}
	FullName = TableName + TableSeparator + FieldName + SizeSeparator + NumberOfRows;
	return (FullName);
}

public String getTableName()
{
	return (TableName);
}

public void setTableName(String tname)
{
	TableName = tname;
}

public String getFieldName()
{
	return (FieldName);
}

public void setFieldName(String fname)
{
	FieldName = fname;
}

public int getNumberOfRows()
{
	return (NumberOfRows);
}

public void setNumberOfRows(int rows)
{
	NumberOfRows = rows;
}

public int getNumberOfCols()
{
	return (getNumberOfCols(FullName));
}

public int getColumnFromName(String name)
{
	int numCol = 0;
	boolean allnumeric = true;
	// Only the part before the first comma is used, so "a," is treated as "a".
	if (name.indexOf(ColumnSeparator) > 0)
	{
		name = name.substring(0, name.indexOf(ColumnSeparator));
	}
	for (int i=0; i<name.length(); i++)
	{
		char number = name.charAt(i);
		if (number < '0' || number > '9') {allnumeric = false; break;}
		numCol = numCol*10+number-'0';
	}
	// An all-digit name from 1 to the number of columns converts to a 0-based index. Otherwise the
	// name's position in FieldName is returned, for example "b" in "a,b" gives 1.
	if (numCol > 0 && numCol <= getNumberOfCols() && allnumeric)
		return numCol-NumericColumnOffset;
	else
	{
		String Names = FieldName+ColumnSeparator;
		String actual;
		int position = 0;
		while (Names.length()>0)
		{
			actual = Names;
			if (actual.startsWith(name+ColumnSeparator))
				return position;
			else
			{
				position++;
				Names = Names.substring(Names.indexOf(ColumnSeparator)+1, Names.length());
			}
		}
	}
	System.out.println("column "+name+" not found");
	return ColumnNotFoundField;
}

public int[] getColumnsFromName(String name)
{
	int[] columns = new int[getNumberOfCols(name)];
	name = getFieldName(name)+ColumnSeparator;
	if (name.equals(AllColumnsString+ColumnSeparator))
	{
		// "All" yields the leading indices minus four trailing status columns. With 7 columns in
		// this binding it gives {0,1,2}.
		columns = new int[getNumberOfCols()-4];
		for (int i=0; i<columns.length; i++)
			columns[i] = i;
		return columns;
	}
	else
	{
		String ActualName;
		for (int i=0; i<columns.length; i++)
		{
			ActualName=name.substring(0, name.indexOf(ColumnSeparator)+1);
			name = name.substring(name.indexOf(ColumnSeparator)+1, name.length());
			columns[i]=getColumnFromName(ActualName);
		}
	}
	return columns;
}

public static String getTableName(String name)
{
	// Without '@' the table name is "".
	int delimiter = name.indexOf(TableSeparator);
	if (delimiter >= 0)
		return name.substring(0, delimiter);
	else
		return "";
}

public static String getFieldName(String name)
{
	int delimiter = name.indexOf(TableSeparator);
	// The field is the part after '@' up to '%'. "T@a,b%3" gives "a,b".
	name = name.substring(delimiter + 1, name.length());
	int posOfPC = name.indexOf(SizeSeparator);
	if (posOfPC >= 0)
		name = name.substring(0, posOfPC);
	return name;
}

public static int getNumberOfRows(String name)
{
	int posOfPC = name.indexOf(SizeSeparator);
	if (posOfPC >= 0)
	{
		name = name.substring(posOfPC + 1, name.length());
		// "T@a%All" gives -1 and "T@a%5" gives 5. A non-numeric suffix throws
		// NumberFormatException.
		if (name.equals(AllRowsString)) return AllRows;
		else return Integer.valueOf(name).intValue();
	}
	else
	{
		// Without '%', a non-empty name counts as one row and an empty one as zero.
		if (name.length()>0) return (1);
		else return (0);
	}
}

public static int getNumberOfCols(String name)
{
	int NumberOfCols = 1;
	int posOfAT = name.indexOf(TableSeparator);
	name = name.substring(posOfAT + 1, name.length());
	int posOfPC = name.indexOf(SizeSeparator);
	if (posOfPC >= 0)
		name = name.substring(0, posOfPC);
	// Commas plus one, so "T@a,b,c%2" gives 3. An empty field gives 0.
	if (name.length() > 0)
	{
		for (int i=0; i<name.length(); i++)
			if (name.charAt(i)==ColumnSeparator.toCharArray()[0]) NumberOfCols++;
		return (NumberOfCols);
	}
	else
		return (0);
}

//!(is it the same field as this one or a component of it?)
protected boolean isMyField(String testName)
{
	//check whether tablename is equal
	if (getTableName(testName).equals(getTableName()))
	{
		//is field one of myfields?

		String testFieldName = getFieldName(testName)+ColumnSeparator,
		myFieldName = getFieldName()+ColumnSeparator;
		int testNumberOfCols = getNumberOfCols(testName),
		myNumberOfCols = getNumberOfCols();
		String actualTestField;
		int testPosition;
		int numCol, charIndex;

		for (int i=0; i<testNumberOfCols; i++)
		{
			actualTestField=testFieldName.substring(0,
			testFieldName.indexOf(ColumnSeparator)+1);
			testFieldName=testFieldName.substring(actualTestField.length());
			// An "All" test field covers every column of the same table.
			if (actualTestField.equals(AllColumnsString+ColumnSeparator)) return true;
			testPosition = 0;

			//do the fields match?
			for (int j=0; j<myNumberOfCols; j++)
			{
				// Compared case-sensitively including the trailing comma, so "ab," does not match
				// "abc,".
				if (myFieldName.regionMatches(false, testPosition, actualTestField, 0,
				actualTestField.length())) return (true);

				//if not check next field
				testPosition = myFieldName.indexOf(ColumnSeparator,
				testPosition +1) + 1;
			}

			//if not, is the field a column number?
			numCol=0;
			// The trailing comma is skipped. Any non-digit means this field does not match.
			for (charIndex=0; charIndex<actualTestField.length()-1; charIndex++)
			{
				char number = actualTestField.charAt(charIndex);
				if (number < '0' || number > '9') {numCol = 0; break;}
				numCol = numCol*10+number-'0';
			}
			// Column numbers are 1-based, valid from 1 to myNumberOfCols.
			if (numCol > 0 && numCol <= myNumberOfCols) return true;
		}
		return (false);

	}
	return(false);
}
  }
