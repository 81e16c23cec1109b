/*
 * Maps MeditationHistoryBean objects to rows of the MEDITATION_HISTORY_BEAN table for greenDAO's
 * AbstractDao. Properties fixes each field's ordinal and column name; createTable and dropTable
 * manage the schema; the bindValues overloads copy an entity into a prepared statement for writes;
 * readKey and the readEntity overloads rebuild keys and entities from cursor rows. Column order is
 * shared by all of these: ordinal n is cursor column offset+n and statement parameter n+1.
 */
package com.zenviria.hzsound.dao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenviria.hzsound.dao.bean.MeditationHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEDITATION_HISTORY_BEAN".
*/
public class MeditationHistoryBeanDao extends AbstractDao<MeditationHistoryBean, Long> {

    public static final String TABLENAME = "MEDITATION_HISTORY_BEAN";

    /**
     * Properties of entity MeditationHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The boolean marks the primary key; only Id sets it, and its column is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProgramName = new Property(1, String.class, "programName", false, "PROGRAM_NAME");
        /**
         * completedTime and the three order fields are primitives, which is why their columns are
         * NOT NULL and why they are bound and read without null checks.
         */
        public final static Property CompletedTime = new Property(2, long.class, "completedTime", false, "COMPLETED_TIME");
        public final static Property DateMillis = new Property(3, Long.class, "dateMillis", false, "DATE_MILLIS");
        public final static Property OtherFunction = new Property(4, String.class, "otherFunction", false, "OTHER_FUNCTION");
        public final static Property OtherFunction1 = new Property(5, String.class, "otherFunction1", false, "OTHER_FUNCTION1");
        public final static Property OtherFunction2 = new Property(6, String.class, "otherFunction2", false, "OTHER_FUNCTION2");
        public final static Property OtherFunction3 = new Property(7, String.class, "otherFunction3", false, "OTHER_FUNCTION3");
        public final static Property OrderFunction1 = new Property(8, int.class, "orderFunction1", false, "ORDER_FUNCTION1");
        public final static Property OrderFunction2 = new Property(9, int.class, "orderFunction2", false, "ORDER_FUNCTION2");
        public final static Property OrderFunction3 = new Property(10, int.class, "orderFunction3", false, "ORDER_FUNCTION3");
    }


    /**
     * Builds the DAO without a session; the two-argument form is what DaoSession calls.
     */
    public MeditationHistoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MeditationHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as is; with false the statement fails if
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means a row inserted with a null id gets a new key from SQLite,
        // which updateKeyAfterInsert copies back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDITATION_HISTORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROGRAM_NAME\" TEXT," + // 1: programName
                "\"COMPLETED_TIME\" INTEGER NOT NULL ," + // 2: completedTime
                "\"DATE_MILLIS\" INTEGER," + // 3: dateMillis
                "\"OTHER_FUNCTION\" TEXT," + // 4: otherFunction
                "\"OTHER_FUNCTION1\" TEXT," + // 5: otherFunction1
                "\"OTHER_FUNCTION2\" TEXT," + // 6: otherFunction2
                "\"OTHER_FUNCTION3\" TEXT," + // 7: otherFunction3
                "\"ORDER_FUNCTION1\" INTEGER NOT NULL ," + // 8: orderFunction1
                "\"ORDER_FUNCTION2\" INTEGER NOT NULL ," + // 9: orderFunction2
                "\"ORDER_FUNCTION3\" INTEGER NOT NULL );"); // 10: orderFunction3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false a missing table is an error; with true the call does nothing when
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDITATION_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeditationHistoryBean entity) {
        // Statements are reused across entities, and null fields skip binding, so clearing first
        // leaves those parameters NULL instead of the previous entity's value. Example: after
        // binding programName "A", a next entity with programName null still writes NULL to
        // PROGRAM_NAME.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT column picks the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String programName = entity.getProgramName();
        if (programName != null) {
            stmt.bindString(2, programName);
        }
        // Parameter index is ordinal plus one: completedTime has ordinal 2 and binds at 3.
        stmt.bindLong(3, entity.getCompletedTime());
 
        Long dateMillis = entity.getDateMillis();
        if (dateMillis != null) {
            stmt.bindLong(4, dateMillis);
        }
 
        String otherFunction = entity.getOtherFunction();
        if (otherFunction != null) {
            stmt.bindString(5, otherFunction);
        }
 
        String otherFunction1 = entity.getOtherFunction1();
        if (otherFunction1 != null) {
            stmt.bindString(6, otherFunction1);
        }
 
        String otherFunction2 = entity.getOtherFunction2();
        if (otherFunction2 != null) {
            stmt.bindString(7, otherFunction2);
        }
 
        String otherFunction3 = entity.getOtherFunction3();
        if (otherFunction3 != null) {
            stmt.bindString(8, otherFunction3);
        }
        stmt.bindLong(9, entity.getOrderFunction1());
        stmt.bindLong(10, entity.getOrderFunction2());
        stmt.bindLong(11, entity.getOrderFunction3());
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; a change
     * to one must be copied to the other to keep columns in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MeditationHistoryBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String programName = entity.getProgramName();
        if (programName != null) {
            stmt.bindString(2, programName);
        }
        stmt.bindLong(3, entity.getCompletedTime());
 
        Long dateMillis = entity.getDateMillis();
        if (dateMillis != null) {
            stmt.bindLong(4, dateMillis);
        }
 
        String otherFunction = entity.getOtherFunction();
        if (otherFunction != null) {
            stmt.bindString(5, otherFunction);
        }
 
        String otherFunction1 = entity.getOtherFunction1();
        if (otherFunction1 != null) {
            stmt.bindString(6, otherFunction1);
        }
 
        String otherFunction2 = entity.getOtherFunction2();
        if (otherFunction2 != null) {
            stmt.bindString(7, otherFunction2);
        }
 
        String otherFunction3 = entity.getOtherFunction3();
        if (otherFunction3 != null) {
            stmt.bindString(8, otherFunction3);
        }
        stmt.bindLong(9, entity.getOrderFunction1());
        stmt.bindLong(10, entity.getOrderFunction2());
        stmt.bindLong(11, entity.getOrderFunction3());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first of this entity's columns, at offset; a NULL id gives
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MeditationHistoryBean readEntity(Cursor cursor, int offset) {
        // Columns start at offset, so a row holding other columns first can still be read; with
        // offset 3, id is column 3 and orderFunction3 is column 13. The isNull checks turn NULL
        // into null for nullable fields rather than letting getLong yield 0.
        MeditationHistoryBean entity = new MeditationHistoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // programName
            cursor.getLong(offset + 2), // completedTime
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // dateMillis
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // otherFunction
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // otherFunction1
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // otherFunction2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // otherFunction3
            cursor.getInt(offset + 8), // orderFunction1
            cursor.getInt(offset + 9), // orderFunction2
            cursor.getInt(offset + 10) // orderFunction3
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MeditationHistoryBean entity, int offset) {
        // Refills an existing entity in place with the same offsets as the constructor form,
        // overwriting every field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgramName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompletedTime(cursor.getLong(offset + 2));
        entity.setDateMillis(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setOtherFunction(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOtherFunction1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOtherFunction2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOtherFunction3(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrderFunction1(cursor.getInt(offset + 8));
        entity.setOrderFunction2(cursor.getInt(offset + 9));
        entity.setOrderFunction3(cursor.getInt(offset + 10));
     }
    
    /**
     * After insert, copies SQLite's row id into the entity and returns it as the key; for example
     * rowId 7 sets id to 7, so later updates and deletes address that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(MeditationHistoryBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MeditationHistoryBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MeditationHistoryBean entity) {
        // Unlike getKey, there is no null check on the entity, so a null entity throws
        // NullPointerException. A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update calls run for this entity type.
        return true;
    }
    
}
