/*
 * Creates and upgrades the SQLite database cy.db from a UTF-8 SQL script on the classpath, running
 * it line by line inside one transaction. initDB opens the database once when its file is absent,
 * which makes SQLiteOpenHelper call onCreate. Raising DATABASE_VERSION makes the next open call
 * onUpgrade, which runs the same script again.
 */
package org.valneno.business;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.valneno.cyidiom.MyApplication;

/**
 * Builds cy.db by running the bundled org/valneno/data/cy.sql script, one statement per line.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String TAG = "DBHelper";
	/**
	 * Stored in the database file; when an existing file has a lower version, the next open calls
	 * onUpgrade.
	 */
	private static final int DATABASE_VERSION = 2;

	public DBHelper(Context context) {
		// This name must match the one initDB passes to getDatabasePath, or initDB checks a
		// different file.
		super(context, "cy.db", null, DATABASE_VERSION);
	}

	@Override  
    public void onCreate(SQLiteDatabase db) {  
		Log.d(TAG,"onCreate(SQLiteDatabase db)");
        BufferedReader br = null;
        try{
            br = new BufferedReader(new InputStreamReader(this.getClass().getClassLoader().getResourceAsStream(
                    "org/valneno/data/cy.sql"),"utf-8"));
            db.beginTransaction();
            String s;
            // Each line goes whole to execSQL, so the script must hold one complete statement per
            // line.
            while ((s = br.readLine()) != null) {
                db.execSQL(s);
            }
            db.setTransactionSuccessful();
        }catch(UnsupportedEncodingException ue){
            ue.printStackTrace();
        }catch(SQLException se){
            se.printStackTrace();
        }catch(IOException io){
            io.printStackTrace();
        }finally{
            try {
                if(br != null){
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If setTransactionSuccessful was not reached, as after a caught SQLException or
            // IOException, this rolls back every statement run so far; the exception is only
            // printed.
            db.endTransaction();
        }
	} 

	public void initDB() {
		// 数据库不存在时，打开一次以触发建库
		Context context = MyApplication.getAppContext();
		File file = context.getDatabasePath("cy.db");
		if (!file.exists()) {
			// getReadableDatabase creates the file and runs onCreate; closing right after leaves
			// no handle open.
			SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            sqLiteDatabase.close();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(this.getClass()
					.getClassLoader().getResourceAsStream("org/valneno/data/cy.sql"), "utf-8"));
			db.beginTransaction();
			String s;
			while ((s = br.readLine()) != null) {
				db.execSQL(s);
			}
			db.setTransactionSuccessful();
		} catch (UnsupportedEncodingException ue) {
			ue.printStackTrace();
		} catch (SQLException se) {
			se.printStackTrace();
		} catch (IOException io) {
			io.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			db.endTransaction();
		}
	}

}
