/*
 * Wraps an SQLiteOpenHelper for the crud classes: each read or write call first fetches a readable
 * or writable database from the helper, then runs its statement on it. Read calls replace and
 * return the single cursor the manager keeps, and that cursor is null when the result has no rows.
 * Write calls store their result in affectedRows and return it. SQLExceptions from opening the
 * database and from execSQL, insert, update and delete are caught and passed to
 * showingErrorMessage.
 */
package com.example.adgsystems.pricereader.data_access.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager {

    protected Activity activity;
    protected SQLiteDatabase sqLiteDatabase;
    protected SQLiteOpenHelper sqliteOpenHelper;
    protected Cursor cursor;
    /**
     * Holds the new row id from insert or the row count from update and delete; it keeps its
     * previous value when the write throws.
     */
    protected long affectedRows;

    public DatabaseManager(Activity activity, SQLiteOpenHelper sqLiteOpenHelper){

        this.setActivity(activity);
        this.setSQLiteOpenHelper(sqLiteOpenHelper);
        this.setCursor(null);
        this.setAffectedRows(0);
    }

    private void openDataBaseToWrite(){
        try {
            this.sqLiteDatabase = this.sqliteOpenHelper.getWritableDatabase();
        } catch (SQLException e) {
            this.showingErrorMessage(e.getMessage());
        }
    }

    private void openDataBaseToRead(){
        try{
            this.sqLiteDatabase = this.sqliteOpenHelper.getReadableDatabase();
        }catch (SQLException e){
            this.showingErrorMessage(e.getMessage());
        }
    }

    public  Cursor rawQuery(String query){

        // This closes the cursor returned by the previous read, so a caller must finish with a
        // cursor before reading through the same manager again.
        if(this.getCursor() != null && !this.getCursor().isClosed()){
            this.getCursor().close();
        }
        this.openDataBaseToRead();
        // For example, select count(*) always yields one row, so the cursor is kept; a query on an
        // empty table gives null instead.
        this.setCursor(this.sqLiteDatabase.rawQuery(query,null));

        return this.getCursor();
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs) {

        if(this.getCursor() != null && !this.getCursor().isClosed())
            this.getCursor().close();

        this.openDataBaseToRead();
        this.setCursor(this.sqLiteDatabase.query(table,columns,selection,selectionArgs,null,null,null));

        return this.getCursor();
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {

        if(this.getCursor() != null && !this.getCursor().isClosed())
            this.getCursor().close();

        this.openDataBaseToRead();
        this.setCursor(this.sqLiteDatabase.query(table,columns,selection,selectionArgs,null,null,orderBy));

        return this.getCursor();
    }

    public void execSQL(String sql,String[] bindArgs) {
        try {
            this.openDataBaseToRead();
            if(bindArgs == null)
                this.sqLiteDatabase.execSQL(sql);
            else
                this.sqLiteDatabase.execSQL(sql,bindArgs);

        } catch (SQLException sqlException) {
            this.showingErrorMessage(sqlException.getMessage());
        }
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {

        // SQLiteDatabase.insert reports a failure by returning -1 rather than throwing, and that
        // -1 is what lands in affectedRows.
        this.openDataBaseToWrite();
        try {
            this.setAffectedRows(this.sqLiteDatabase.insert(table,nullColumnHack,values));
        } catch (SQLException e) {
            this.showingErrorMessage(e.getMessage());
        }
        return this.getAffectedRows();
    }

    public long update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        this.openDataBaseToWrite();
        try {
            this.setAffectedRows(this.sqLiteDatabase.update(table, values, whereClause, whereArgs));
        } catch (SQLException e) {
            this.showingErrorMessage(e.getMessage());
        }
        return this.getAffectedRows();
    }

    public long delete(String table, String whereClause, String[] whereArgs) {

        this.openDataBaseToWrite();
        try {
            // A null whereClause deletes every row, which the crud classes use to empty a settings
            // table before inserting.
            this.setAffectedRows(this.sqLiteDatabase.delete(table,whereClause,whereArgs));
        } catch (SQLException e) {
            this.showingErrorMessage(e.getMessage());
        }
        return this.getAffectedRows();
    }

    /**
     * Has no body, so caught SQLExceptions stop here unreported unless a subclass overrides it.
     */
    public void showingErrorMessage(String message){
    }

    public SQLiteDatabase getDataBase() {
        return sqLiteDatabase;
    }

    public void setDataBase(SQLiteDatabase dataBase) {
        this.sqLiteDatabase = dataBase;
    }

    public SQLiteOpenHelper getSQLiteOpenHelper() {
        return sqliteOpenHelper;
    }

    public void setSQLiteOpenHelper(SQLiteOpenHelper sqliteOpenHelper) {
        this.sqliteOpenHelper = sqliteOpenHelper;
    }

    public Cursor getCursor() {
        return cursor;
    }

    /*Solo guarda el cursor si tiene al menos una fila.*/
    public void setCursor(Cursor cursor) {
        // An empty cursor is closed at once; any cursor kept is already on its first row.
        this.cursor = null;
        if(cursor != null && cursor.moveToFirst()){
            this.cursor = cursor;
        }else if(cursor != null){
            cursor.close();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public long getAffectedRows() {
        return affectedRows;
    }

    public void setAffectedRows(long rows) {
        this.affectedRows = rows;
    }
}
