/*
 * Declares the read and write operations for LookupResponse entries: bulk insert and delete,
 * whole-table and grouped selects filtered by language, and many single int lookups that each
 * return one code value. LookupDao extends ApplicationDao, so callers that accept an
 * ApplicationDao can also take it.
 */
package me.brivira.trucksonthemap.database;

import java.util.List;

import me.brivira.trucksonthemap.database.base.ApplicationDao;
import me.brivira.trucksonthemap.models.response.LookupResponse;

public interface LookupDao extends ApplicationDao {

    void insert(LookupResponse info);

    void insertAll(List<LookupResponse> info);

    void deleteAll();

    LookupResponse select();

    List<String> selectLookupGroup(String group, String language);

    List<LookupResponse> selectAll();

    int selectRequestValue();

    int selectDoneValue();

    int selectImageFileType();

    int selectVoiceFileType();

    int selectPdfFileType();

    int selectFileType(String fg, String fv, String ln);

    List<LookupResponse> selectDocumentTypes(String fg, String fv, String ln);

    int selectSignatureDoctypeValue();

    int selectJobAttachmentDoctypeValue();

    int selectWaybillDoctypeValue();

    int selectCmrDoctypeValue();

    int selectBillOfLadingDoctypeValue();

    int selectTruckPictureDoctypeValue();

    int selectDamageNoteDoctypeValue();

    int selectTimePushType();

    int selectNearbyPushType();

    int selectImmediatelyPushType();

    String selectImageLabel(int code);

    int selectNextValue1();

    int selectNextValue2();

    int getCount();
}
