/*
 * Room database holding the trajectory table, encrypted through SQLCipher's SupportFactory. It is
 * at schema version 3. Registered migrations carry older files forward step by step, so a
 * version-1 file runs 1→2 and then 2→3. Callers reach the table only through trajectoryDao().
 */
package nl.selvilin.selftest.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

@Database(
	entities = [TrajectoryLocal::class],
	version = 3,
	exportSchema = false
)
abstract class MentalDb : RoomDatabase() {
	abstract fun trajectoryDao(): TrajectoryDao

	companion object {
		val MIGRATION_1_2: Migration = object : Migration(1, 2) {
			override fun migrate(database: SupportSQLiteDatabase) {
				database.execSQL("ALTER TABLE trajectory ADD COLUMN mirro_blog_id INTEGER")
			}
		}

		/**
		 * Older rows get null for the two new text columns. The table is then rebuilt by renaming
		 * it, creating a fresh definition, copying the rows and dropping the copy, because
		 * SQLite's ALTER TABLE cannot redefine existing column types or constraints.
		 */
		val MIGRATION_2_3: Migration = object : Migration(2, 3) {
			override fun migrate(database: SupportSQLiteDatabase) {
				database.run {
					execSQL("ALTER TABLE trajectory ADD COLUMN mirro_link_text String")
					execSQL("ALTER TABLE trajectory ADD COLUMN mirro_outcomes String")
					execSQL("ALTER TABLE trajectory RENAME TO trajectory_tmp")
					execSQL(
						"""
                    CREATE TABLE IF NOT EXISTS `trajectory` (
                    `_id` INTEGER,
                    `advice_text` TEXT NOT NULL,
                    `mirro_title` TEXT NOT NULL,
                    `mirro_short_description` TEXT NOT NULL,
                    `mirro_long_description` TEXT NOT NULL,
                    `mirro_link` TEXT NOT NULL,
                    `mirro_link_text` TEXT,
                    `mirro_outcomes` TEXT,
                    `mirro_use` INTEGER  NOT NULL,
                    `mirro_blog_id` INTEGER,
                    `is_closed` INTEGER NOT NULL,
                    `created_date` INTEGER NOT NULL,
                    PRIMARY KEY(`_id`))
                    """
					)
					// Copies every old row into the new table, filling mirro_link_text and
					// mirro_outcomes with null. The column list must line up position by position
					// with the SELECT list.
					execSQL(
						"""
                        INSERT INTO trajectory (
                        _id, advice_text, mirro_title, mirro_short_description, mirro_long_description,
                        mirro_link, mirro_link_text, mirro_outcomes, mirro_use, mirro_blog_id,
                        is_closed, created_date)
                        SELECT _id, advice_text, mirro_title, mirro_short_description,
                        mirro_long_description, mirro_link, null, null, mirro_use, mirro_blog_id,
                        is_closed, created_date
                        FROM trajectory_tmp
                    """
					)
					execSQL("DROP TABLE trajectory_tmp")
				}
			}
		}

		/**
		 * The passphrase characters are turned into bytes for SupportFactory, so the same
		 * passphrase must be supplied on every open. Without a matching migration, Room refuses to
		 * open a database file from an older version.
		 */
		fun initialize(context: Context, databaseName: String, passphrase: String): MentalDb {
			return Room
				.databaseBuilder(context, MentalDb::class.java, databaseName)
				.openHelperFactory(SupportFactory(SQLiteDatabase.getBytes(passphrase.toCharArray())))
				.addMigrations(MIGRATION_1_2)
				.addMigrations(MIGRATION_2_3)
				.build()
		}
	}
}
