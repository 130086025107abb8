package example;

import symantec.itools.db.beans.jdbc.*;
import symantec.itools.db.beans.binding.*;
import java.util.*;
import java.sql.*;

/**
 * The record definition for the EMP table. counter counts live Emp instances: init runs only when
 * the first one is made, and the connection is released only when the last one is finalized.
 */
public class Emp extends RecordDefinition
{
    public static   Statement m_InsertStatement=null;
    public          Statement m_UpdateStatement=null;
    public          Statement m_DeleteStatement=null;
    static          DataModel m_DataModel = null;

    private static int counter = 0;

    public Emp()
    {
        // The class lock is the one finalize takes, so a constructor and a finalizer never change
        // counter at the same time.
        synchronized (getClass()) {
            // init runs only while no other Emp is alive; an instance made while another lives
            // skips it.
            if (counter == 0) {
                init();
            }
            counter++;
        }
    }

    public void init()
    {
        //{{INIT_CONTROLS
        setTableName("EMP");
        setConnectionManagerClassName("example.ExampleConnectionManager");
        setConnectionIdentifier("example");
        //}}
    }

    public synchronized void setDataModel(PersistentObjectModel model)
    {
        // m_DataModel is static, so this sets the model for every Emp instance.
        m_DataModel = (DataModel)model;
    }

   // getDataModel
   // Returns the data model for this class.
   // If the data model has not been generated call generateDataModel
   // generateDataModel executes a query and builds the data model from the result
   // If you want to customize the data model create it here instead of calling generate data model

    public synchronized PersistentObjectModel getDataModel()
    {
        // The model is built once and then kept for all instances. A failure comes out as a
        // RuntimeException with only the cause's message.
        if (m_DataModel == null) {
            try {
                m_DataModel = generateDataModel();
            }
            catch (Exception ex) {
                throw new RuntimeException(ex.getMessage());
            }
        }
        return m_DataModel;
    }

   // getInsertStatement
   // Returns a Statement object used to perform an INSERT operation.
   // If you want to customize the INSERT operation write your own code in this method.
   // If you bypass getStatement, you should also bypass setParameterValues,
   // since the parameters must be set in accordance with the Statement.

    protected synchronized Statement getInsertStatement() throws SQLException
    {
        // Only a statement put in m_InsertStatement from outside is reused; otherwise getStatement
        // prepares one on every call.
        PreparedStatement psmd = (PreparedStatement)m_InsertStatement;
        if (psmd==null) {
            psmd = getStatement(psmd,INSERT_SQL);
        }
        // The values are bound on every call, whether or not the statement was reused.
        setParameterValues(psmd);
        return psmd;
    }

   // getUpdateStatement
   // Returns a Statement object used to perform an UPDATE operation.
   // If you want to customize the UPDATE operation write your own code in this method.
   // If you bypass getStatement, you should also bypass setParameterValues,
   // since the parameters must be set in accordance with the Statement.

    protected synchronized Statement getUpdateStatement() throws SQLException
    {
        PreparedStatement psmd=(PreparedStatement)m_UpdateStatement;
        // Unlike insert and delete, getStatement is called even when a statement is held.
        psmd = getStatement(psmd,UPDATE_SQL);
        setParameterValues(psmd);
        // The original values are bound after the new ones on the same statement; keep the two
        // calls in this order.
        setParameters(psmd,ORIGINAL_VALUE,getColModif(),false);
        return psmd;
    }

   // getDeleteStatement
   // Returns a Statement object used to perform an DELETE operation.
   // If you want to customize the DELETE operation write your own code in this method.
   // If you bypass getStatement, you should also bypass setParameterValues,
   // since the parameters must be set in accordance with the Statement.

    protected synchronized Statement getDeleteStatement() throws SQLException
    {
        PreparedStatement psmd=(PreparedStatement)m_DeleteStatement;
        if (psmd==null) {
            psmd = getStatement(psmd,DELETE_SQL);
        }
        // Delete binds only the original values, with 0 where update passes getColModif().
        setParameters(psmd,ORIGINAL_VALUE,0,false);
        return psmd;
    }

   // save
   // This is the top level method for performing a save.
   // If you want to customize DML you should write code in one of the above methods.
   // You should modify the code of this method if you want to add additional functionality.
   // For instance you may want to fire an event which indicates success or failure.

    public synchronized int save()
    {
        // The instance lock keeps another thread's statement getters out until the save returns.
        return super.save();
    }

    /**
     * Runs on the finalizer thread; the class lock keeps it in step with the constructor.
     */
    protected  void finalize() throws Throwable
    {
       synchronized( getClass())
       {
           counter--;
           // An Emp made after this point finds counter at 0 and runs init again.
           if (counter == 0) {
               releaseConnection();
           }
       }
    }

//{{DECLARE_CONTROLS
//}}
}
