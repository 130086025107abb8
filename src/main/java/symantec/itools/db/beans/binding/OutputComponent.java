package symantec.itools.db.beans.binding;

import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * Calls the setter and getter methods of a mediator's output component. Each method is named with
 * its parameters as placeholders, such as "setText(Value)" or "getValue(Row,Col)": Value takes
 * InputClass, Row and Col take int. A method with Col serves every column; otherwise method i
 * serves column i. The output size is width columns by height rows.
 */
public class OutputComponent
{
	/** The type of the Value parameter. */
	public Class InputClass = String.class;

	protected Object output;
	protected Dimension outputSize = new Dimension(1, 1);
	protected boolean emptyMeansNull = true;

	private Method[] setters, getters;
	private String[][] setterParameters, getterParameters;

	public OutputComponent(Object output)
	{
		this.output = output;
	}

	public Object getOutput()
	{
		return output;
	}

	public boolean setSetMethods(String[] names)
	{
		setterParameters = new String[names.length][];
		setters = findMethods(names, setterParameters);
		// false when any method is missing; the setters are then null.
		return setters != null;
	}

	public boolean setGetMethods(String[] names)
	{
		getterParameters = new String[names.length][];
		getters = findMethods(names, getterParameters);
		return getters != null;
	}

	// Finds each named method of the output, or gives null when one is missing.
	private Method[] findMethods(String[] names, String[][] parameters)
	{
		Method[] methods = new Method[names.length];
		for (int i = 0; i < names.length; i++)
		{
			String name = names[i];
			int open = name.indexOf('(');
			// Parameters lie between the first '(' and the last ')' and are split on commas and
			// spaces: "getValue(Row,Col)" gives Row and Col. A name without parentheses throws
			// StringIndexOutOfBoundsException.
			StringTokenizer tokens = new StringTokenizer(name.substring(open + 1, name.lastIndexOf(')')), ", ");
			parameters[i] = new String[tokens.countTokens()];
			Class[] types = new Class[parameters[i].length];
			for (int p = 0; p < types.length; p++)
			{
				parameters[i][p] = tokens.nextToken();
				// Every token but Value is taken as int, whatever its name.
				types[p] = parameters[i][p].equals("Value") ? InputClass : int.class;
			}
			try
			{
				// getMethod finds only public methods, inherited ones included.
				methods[i] = output.getClass().getMethod(name.substring(0, open).trim(), types);
			}
			catch (NoSuchMethodException e)
			{
				return null;
			}
		}
		return methods;
	}

	// The method that serves this column.
	private int methodFor(String[][] parameters, int col)
	{
		for (int i = 0; i < parameters.length; i++)
		{
			// The first method naming Col serves every column.
			if (Arrays.asList(parameters[i]).contains("Col"))
			{
				return i;
			}
		}
		// Without Col, column i uses method i, and later columns use the last method. With three
		// methods, column 5 uses method 2.
		return Math.min(col, parameters.length - 1);
	}

	private Object call(Method[] methods, String[][] parameters, Object value, int row, int col)
	{
		int m = methodFor(parameters, col);
		Object[] args = new Object[parameters[m].length];
		for (int p = 0; p < args.length; p++)
		{
			if (parameters[m][p].equals("Row"))
				args[p] = Integer.valueOf(row);
			else if (parameters[m][p].equals("Col"))
				args[p] = Integer.valueOf(col);
			else if (methods[m].getParameterTypes()[p] == String.class)
				args[p] = value == null ? "" : value.toString();
			else
				args[p] = value;
		}
		try
		{
			return methods[m].invoke(output, args);
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e.getMessage());
		}
		catch (InvocationTargetException e)
		{
			// The component's own exception becomes the cause.
			throw new RuntimeException(e.getTargetException());
		}
	}

	public void setPrintOut(Object value, int row, int col)
	{
		call(setters, setterParameters, value, row, col);
	}

	public Object getPrintOut()
	{
		// Reads every column, 0 to width - 1.
		int[] cols = new int[outputSize.width];
		for (int c = 0; c < cols.length; c++)
		{
			cols[c] = c;
		}
		return getPrintOut(cols);
	}

	public Object getPrintOut(int[] cols)
	{
		return getPrintOut(cols, 0);
	}

	/**
	 * The getter's values for the output's rows, with Row counted from row: row r of the result
	 * is read with Row r - row.
	 */
	public Object getPrintOut(int[] cols, int row)
	{
		Object[][] values = new Object[outputSize.height][cols.length];
		for (int r = 0; r < values.length; r++)
		{
			for (int c = 0; c < cols.length; c++)
			{
				// With row 2, result row 0 is read with Row -2.
				Object value = call(getters, getterParameters, null, r - row, cols[c]);
				// "" reads as null while emptyMeansNull is on, as it is by default; the setters
				// turn null into "" for String parameters.
				values[r][c] = (emptyMeansNull && "".equals(value)) ? null : value;
			}
		}
		return values;
	}

	public void setOutputSize(Dimension size)
	{
		outputSize = size;
	}

	public Dimension getOutputSize()
	{
		return outputSize;
	}

	public void setEmptyMeansNull(boolean value)
	{
		emptyMeansNull = value;
	}

	public boolean getEmptyMeansNull()
	{
		return emptyMeansNull;
	}
}
