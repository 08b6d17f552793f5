/*
 * Describes a query as its SQL text plus an applyTo step that receives a statement.
 */
package database;

import k1.v_2;

public interface SqlQuery {

    void applyTo(v_2 statement);

    String getSql();
}
