/*
 * Registers one JDBC connection named test to an H2 in-memory database. DB_CLOSE_DELAY=-1 keeps
 * that database's data after a connection closes.
 */
package symantec.itools.db.beans.jdbc;

import symantec.itools.db.beans.jdbc.*;
import java.sql.*;

public class TestConnectionManager extends ConnectionManager
{

    public TestConnectionManager()
    {
        super();
        // init adds a connection on each call, so it is called once, at construction.
        init();
    }

    public void init()
    {
        //{{INIT_CONTROLS
        jdbcConnection1 = new JdbcConnection();
        jdbcConnection1.setIdentifier("test");
        jdbcConnection1.setDriverClassName("org.h2.Driver");
        jdbcConnection1.setURL("jdbc:h2:mem:test;DB_CLOSE_DELAY=-1");
        jdbcConnection1.setUserName("sa");
        jdbcConnection1.setPassword("");
        add(jdbcConnection1);
        //}}
    }

//{{DECLARE_CONTROLS
    JdbcConnection jdbcConnection1;
//}}

}

