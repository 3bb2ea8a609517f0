/*
 * Declares Room queries on the translations table, mapped to TranslationResponse. The text lookups
 * return only language_text for a given language, together with a fixed key or one the caller
 * supplies. Bulk insert, bulk update and deleteAll let the stored translations be written and
 * cleared as a set.
 */
package me.brivira.trucksonthemap.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

import me.brivira.trucksonthemap.database.base.ApplicationDao;
import me.brivira.trucksonthemap.models.response.TranslationResponse;

@Dao
public interface TranslationDao extends ApplicationDao {

    /**
     * Uses the fixed key 'pickup'. Returns null when that language has no such row.
     */
    @Query("Select language_text from translations where language = :languageId and key = 'pickup'")
    public String selectPickupTranslation(String languageId);

    @Query("Select language_text from translations where language = :languageId and key = 'delivered'")
    public String selectDropoffTranslation(String languageId);

    /**
     * Both the key and the language are supplied by the caller, so this serves any text, not only
     * pickup.
     */
    @Query("Select language_text from translations where language = :languageId and key = :name")
    public String selectPickupString(String name, String languageId);

    @Query("Select * from translations")
    List<TranslationResponse> selectAllTranslation();

    @Query("Select * from translations where languageId = :id")
    List<TranslationResponse> selectAllTranslationsByLanguageId(String id);

    @Query("Select * from translations where language = :language")
    List<TranslationResponse> selectAllTranslationByLanguage(String language);

    @Query("Select count(key) from translations")
    int getCount();

    /**
     * Has no filter, so it returns the first row SQLite yields, or null when the table is empty.
     */
    @Query("Select * from translations")
    TranslationResponse selectTranslation();

    @Query("Select * from translations where key = :id")
    TranslationResponse selectTranslationById(long id);

    @Insert
    void insert(TranslationResponse translations);

    @Update
    void update(TranslationResponse translations);

    /**
     * Room inserts the whole list in one transaction. With the default ABORT strategy, a duplicate
     * key fails the call.
     */
    @Insert
    void insertAll(List<TranslationResponse> translations);

    @Update
    void updateAll(List<TranslationResponse> translationsList);

    /**
     * Has no WHERE clause, so it removes every translation row.
     */
    @Query("Delete from translations")
    void deleteAll();
}
