/*
 * Defines the app's Room database, which has four entity tables and is encrypted through
 * SQLCipher. newInstance turns the passphrase into bytes for a SupportFactory and uses it as the
 * open helper factory, so every read and write goes through the cipher. It also registers eight
 * migrations that together take a database from any version between 1 and 8 up to 9. The
 * migrations are kept as public fields so they can be reached on their own.
 */
package nl.selvilin.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import nl.selvilin.db.adapters.StringMapConverter
import nl.selvilin.db.dao.AppointmentDao
import nl.selvilin.db.dao.IdentificationDao
import nl.selvilin.db.dao.MessageDao
import nl.selvilin.db.dao.ProfileDao
import nl.selvilin.db.model.AppointmentLocal
import nl.selvilin.db.model.ChatMessageLocal
import nl.selvilin.db.model.UserIdentificationLocal
import nl.selvilin.db.model.UserProfileLocal

/**
 * Version 9 must match the last step of the migration chain, because Room can only upgrade an
 * older file when it has a registered path to this number.
 */
@Database(
    entities = [
        ChatMessageLocal::class,
        UserProfileLocal::class,
        UserIdentificationLocal::class,
        AppointmentLocal::class
    ],
    version = 9,
    exportSchema = false
)
@TypeConverters(StringMapConverter::class)
abstract class DB : RoomDatabase() {
    /**
     * Each DAO accessor is implemented by Room's generated code.
     */
    abstract fun messageDao(): MessageDao

    abstract fun profileDao(): ProfileDao

    abstract fun identificationDao(): IdentificationDao

    abstract fun appointmentDao(): AppointmentDao

    companion object {
        fun newInstance(context: Context, databaseName: String, passphrase: String): DB {
            // The same passphrase must be given on every open, because a different one cannot
            // decrypt an existing file.
            val factory = SupportFactory(SQLiteDatabase.getBytes(passphrase.toCharArray()))

            // Each single-step migration is added on its own, so Room can chain them. A version 5
            // file, for example, runs 5_6, 6_7, 7_8 and then 8_9.
            return Room.databaseBuilder(context, DB::class.java, databaseName)
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .addMigrations(MIGRATION_7_8)
                .addMigrations(MIGRATION_8_9)
                .openHelperFactory(factory)
                .build()
        }

        @JvmField
        val MIGRATION_1_2 = object : Migration(1, 2) {
            // Creates the appointment table keyed by remote_id, with IF NOT EXISTS so that running
            // it on a database that already has the table does nothing.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `appointment` (
                    `remote_id` TEXT NOT NULL,
                    `start_time` INTEGER NOT NULL,
                    `end_time` INTEGER NOT NULL,
                    `canceled_at` INTEGER,
                    `cancel_reason` TEXT,
                    `caretaker_id` TEXT NOT NULL,
                    `caretaker_name` TEXT NOT NULL,
                    `caretaker_description` TEXT,
                    `caretaker_avatar` TEXT,
                    `video_url` TEXT,
                    PRIMARY KEY(`remote_id`))
                    """
                )
            }
        }

        @JvmField
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The added column is nullable, so rows that already exist get NULL for it. The
                // same holds for the other ADD COLUMN steps.
                database.execSQL("ALTER TABLE user_profile ADD COLUMN lastname TEXT ")
            }
        }

        @JvmField
        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE user_profile ADD COLUMN phoneNumber TEXT ")
            }
        }

        @JvmField
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This adds a column to the message table, not to user_profile.
                database.execSQL("ALTER TABLE message ADD COLUMN conversation_id TEXT ")
            }
        }

        @JvmField
        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE user_profile ADD COLUMN houseNumber TEXT ")
                database.execSQL("ALTER TABLE user_profile ADD COLUMN postalCode TEXT ")
            }
        }

        @JvmField
        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The old table is renamed first so the new one can take the name user_profile. If
                // it were not, CREATE TABLE IF NOT EXISTS would find the old table and skip.
                database.execSQL("ALTER TABLE user_profile RENAME TO user_profile_tmp")
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `user_profile` (
                    `_id` INTEGER,
                    `name` TEXT NOT NULL,
                    `age` TEXT NOT NULL,
                    `gender` TEXT NOT NULL,
                    `is_insured` INTEGER,
                    `lastname` TEXT,
                    `phoneNumber` TEXT,
                    `postalCode` TEXT,
                    `houseNumber` TEXT,
                    PRIMARY KEY(`_id`))
                    """
                )
                // Only the nine listed columns are copied, so any other column in the old table is
                // lost when the temporary table is dropped.
                database.execSQL(
                    """
                        INSERT INTO user_profile(_id, name, age, gender ,is_insured ,lastname ,phoneNumber ,postalCode ,houseNumber)
                        SELECT _id, name, age, gender ,is_insured ,lastname ,phoneNumber ,postalCode ,houseNumber 
                        FROM user_profile_tmp
                    """
                )
                // Dropping the temporary table is safe only after the copy step has finished.
                database.execSQL("DROP TABLE user_profile_tmp")
            }
        }

        @JvmField
        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The table is rebuilt because SQLite's ALTER TABLE cannot drop a NOT NULL
                // constraint. Here age changes from NOT NULL to nullable.
                database.execSQL("ALTER TABLE user_profile RENAME TO user_profile_tmp")
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `user_profile` (
                    `_id` INTEGER,
                    `name` TEXT NOT NULL,
                    `age` TEXT,
                    `gender` TEXT NOT NULL,
                    `is_insured` INTEGER,
                    `lastname` TEXT,
                    `phoneNumber` TEXT,
                    `postalCode` TEXT,
                    `houseNumber` TEXT,
                    PRIMARY KEY(`_id`))
                    """
                )
                database.execSQL(
                    """
                        INSERT INTO user_profile(_id, name, age, gender ,is_insured ,lastname ,phoneNumber ,postalCode ,houseNumber)
                        SELECT _id, name, age, gender ,is_insured ,lastname ,phoneNumber ,postalCode ,houseNumber 
                        FROM user_profile_tmp
                    """
                )
                database.execSQL("DROP TABLE user_profile_tmp")

                // These columns are added after the rebuild, so they are nullable and start as
                // NULL in every copied row.
                database.execSQL("ALTER TABLE user_profile ADD COLUMN houseNumberPostfix TEXT ")
                database.execSQL("ALTER TABLE user_profile ADD COLUMN email TEXT ")
                database.execSQL("ALTER TABLE user_profile ADD COLUMN dateOfBirth TEXT ")
            }
        }

        @JvmField
        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This adds the attachment_type and file_name columns to message. Both are
                // nullable, so older messages keep NULL in them.
                database.execSQL("ALTER TABLE message ADD COLUMN attachment_type TEXT ")
                database.execSQL("ALTER TABLE message ADD COLUMN file_name TEXT ")
            }
        }
    }
}
