/*
 * Turns raw BLE beacon readings into typed measurements and bundles them into a scan. Each reading
 * is tried against four parsers in a fixed order, with a generic beacon as the final fallback. The
 * parsed measurements are grouped by radio id in first-seen order, and each group collapses to its
 * first measurement, rebuilt through withAngle with the mean of the group's levels below -20 when
 * any exist. groupBeacons then splits that list by concrete type into the four lists of the scan
 * object, stamped with the given receive time. The class keeps no mutable state.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BeaconProcessor {
    /**
     * Shared instance through which averageBeacons reads the level limit.
     */
    public static final BeaconProcessor INSTANCE = new BeaconProcessor();
    // Only readings below this level are averaged.
    private static final double maxLevel = -20.0d;

    public final double getMaxLevel() {
        return maxLevel;
    }

    private BeaconProcessor() {
    }

    /**
     * Returns the first non-null result of the parsers in this order, so a reading that several
     * parsers accept takes the earliest type. The method never yields null, because it ends by
     * constructing a GenericBeacon.
     */
    public static final AngleMeasurement parseBeacon(AndroidBeaconData androidBeaconData) {
        Intrinsics.checkNotNullParameter(androidBeaconData, "beaconData");
        IBeacon iBeacon = IBeacon.fromBeaconData(androidBeaconData);
        if (iBeacon != null) {
            return iBeacon;
        }
        AndroidIbeaconMeasurement fromScanRecord = AndroidIbeaconMeasurement.fromScanRecord(androidBeaconData);
        if (fromScanRecord != null) {
            return fromScanRecord;
        }
        AndroidEddystoneUidMeasurement eddystoneUid = AndroidEddystoneUidMeasurement.FACTORY.fromBeaconData(androidBeaconData);
        if (eddystoneUid != null) {
            return eddystoneUid;
        }
        AndroidGenericBleMeasurement fromScanResult = AndroidGenericBleMeasurement.fromScanResult(androidBeaconData);
        if (fromScanResult != null) {
            return fromScanResult;
        }
        return new GenericBeacon(androidBeaconData);
    }

    /**
     * Runs averageBeacons, then makes four passes over the result, and each pass keeps only one
     * concrete type in its original order. An element of none of the four types lands in none of
     * the lists.
     */
    public static final AndroidBleScan groupBeacons(List<AndroidBeaconData> list, ReceiveTime receiveTime) {
        Intrinsics.checkNotNullParameter(list, "beaconScan");
        Intrinsics.checkNotNullParameter(receiveTime, "logRecordTime");
        List<RadioScan> averageBeacons = averageBeacons(list);
        ArrayList arrayList = new ArrayList();
        for (Object obj : averageBeacons) {
            if (obj instanceof IBeacon) {
                arrayList.add(obj);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object obj2 : averageBeacons) {
            if (obj2 instanceof AndroidIbeaconMeasurement) {
                arrayList2.add(obj2);
            }
        }
        ArrayList arrayList3 = new ArrayList();
        for (Object obj3 : averageBeacons) {
            if (obj3 instanceof AndroidGenericBleMeasurement) {
                arrayList3.add(obj3);
            }
        }
        ArrayList arrayList4 = new ArrayList();
        for (Object obj4 : averageBeacons) {
            if (obj4 instanceof AndroidEddystoneUidMeasurement) {
                arrayList4.add(obj4);
            }
        }
        return new AndroidBleScan(receiveTime, arrayList, arrayList2, arrayList3, arrayList4);
    }

    /*
     * Groups the parsed beacons by radio and replaces the level of each group's first
     * measurement with the average of the group's levels below the maximum level.
     */
    public static final List<RadioScan> averageBeacons(List<AndroidBeaconData> list) {
        Intrinsics.checkNotNullParameter(list, "beaconScan");
        // Parses every reading, keeping the input order.
        ArrayList<AngleMeasurement> arrayList = new ArrayList<>();
        for (AndroidBeaconData androidBeaconData : list) {
            AngleMeasurement parseBeacon = parseBeacon(androidBeaconData);
            if (parseBeacon != null) {
                arrayList.add(parseBeacon);
            }
        }
        // LinkedHashMap keeps groups in the order their radio id first appears, so the output
        // follows the input order.
        Map<RadioId, List<AngleMeasurement>> grouped = new LinkedHashMap<>();
        for (AngleMeasurement measurement : arrayList) {
            RadioId radioId = measurement.getRadioId();
            List<AngleMeasurement> group = grouped.get(radioId);
            if (group == null) {
                group = new ArrayList<>();
                grouped.put(radioId, group);
            }
            group.add(measurement);
        }
        ArrayList<RadioScan> arrayList2 = new ArrayList<>(grouped.size());
        for (Map.Entry<RadioId, List<AngleMeasurement>> entry : grouped.entrySet()) {
            ArrayList<AngleMeasurement> arrayList3 = new ArrayList<>();
            for (AngleMeasurement angleMeasurement : entry.getValue()) {
                // The comparison is strict, so a level of exactly -20.0 is left out of the
                // average.
                if (angleMeasurement.getRssi() < INSTANCE.getMaxLevel()) {
                    arrayList3.add(angleMeasurement);
                }
            }
            ArrayList<Double> arrayList4 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) arrayList3, 10));
            Iterator<AngleMeasurement> it = arrayList3.iterator();
            while (it.hasNext()) {
                arrayList4.add(it.next().getRssi());
            }
            // Example: group levels -60, -70 and -10 leave -10 out, giving an average of -65,
            // which is passed to withAngle on the first measurement. A NaN result leaves that
            // measurement as it was.
            double average = Averages.average(arrayList4);
            boolean isNaN = Double.isNaN(average);
            // Each group holds at least one measurement, since a group is created only when a
            // measurement is added to it.
            AngleMeasurement angleMeasurement2 = (AngleMeasurement) CollectionsKt.first((List) entry.getValue());
            if (!isNaN) {
                angleMeasurement2 = angleMeasurement2.withAngle(average);
            }
            arrayList2.add(angleMeasurement2);
        }
        return arrayList2;
    }
}
