/*
 * Delivers a list of TranslationResponse objects from the translation service on success, or a
 * failure message otherwise.
 */
package me.brivira.trucksonthemap.interfaces;

import java.util.List;

import me.brivira.trucksonthemap.models.response.TranslationResponse;

public interface TranslationsServiceCallback {
    void onTranslationsSuccess(List<TranslationResponse> translations);

    void onTranslationsFail(String message);
}
