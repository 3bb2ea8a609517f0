/*
 * Gives one shared entry point for fetching reference data from the server through
 * RetrofitSettings. fetchLookups passes the lookup responses, or the error text, straight on to
 * the caller's callback. fetchTranslations first writes the received translations into the local
 * database through the translation DAO, and only then reports success. Because the callback
 * carries no data, the caller reads the translations back from that database.
 */
package me.brivira.trucksonthemap.helper;

import android.content.Context;

import java.util.List;

import me.brivira.trucksonthemap.api.RetrofitSettings;
import me.brivira.trucksonthemap.database.base.ApplicationDatabase;
import me.brivira.trucksonthemap.interfaces.LookupCallback;
import me.brivira.trucksonthemap.interfaces.TranslationCallback;
import me.brivira.trucksonthemap.interfaces.TranslationsServiceCallback;
import me.brivira.trucksonthemap.models.JobStatusHelper;
import me.brivira.trucksonthemap.models.response.Job;
import me.brivira.trucksonthemap.models.response.LookupResponse;
import me.brivira.trucksonthemap.models.response.TranslationResponse;

public class SyncHelper {

  private List<JobStatusHelper> jobStatusHelpers;
  private List<Job> viewList;
  private static SyncHelper instance = null;
  Context context;

  public static void install() {
    getInstance();
  }

  /**
   * Synchronized lazy creation; install only forces the instance to exist early.
   */
  public static synchronized SyncHelper getInstance() {
    if (instance == null) {
      instance = new SyncHelper();
    }
    return instance;
  }

  private SyncHelper() {}

  public void fetchLookups(LookupCallback callback) {
    RetrofitSettings.getInstance()
        .getLookups(
            new LookupCallback() {

              @Override
              public void onAuthSuccess(List<LookupResponse> response) {
                callback.onAuthSuccess(response);
              }

              @Override
              public void onAuthFail(String error) {
                callback.onAuthFail(error);
              }
            });
  }

  public void fetchTranslations(TranslationCallback callback) {
    RetrofitSettings.getInstance()
        .getTranslations(
            new TranslationsServiceCallback() {
              @Override
              public void onTranslationsSuccess(List<TranslationResponse> translationResponses) {
                // The insert finishes before onSuccess, so the rows are already in the database
                // when the caller is notified.
                ApplicationDatabase.getInstance().translationDao().insertAll(translationResponses);
                callback.onSuccess();
              }

              @Override
              public void onTranslationsFail(String error) {}
            });
  }
}
