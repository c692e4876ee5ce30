/*
 * Measures internal data storage capacity and adds external storage when the two differ and the
 * external path is not under /mnt/sdcard. The total is recorded in megabytes to the given sink
 * under FSSZ.
 */
package com.welrovex.mobile.android.details;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class StorageDetailsCollector implements DetailsCollector
{
    @Override
    public void collectStorageInfo(Context context, DetailsSink detailsSink)
    {
        try
        {

            Environment.getExternalStorageState();

            StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            long blockSize = statFs.getBlockSize();
            long totalBlocks = statFs.getBlockCount();
            // Capacity in bytes is block count times block size, e.g. 2,000,000 blocks of 4096
            // bytes give 8,192,000,000.
            long capacity = totalBlocks * blockSize;

            StatFs externalStatFS = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            long externalBlockSize = externalStatFS.getBlockSize();
            long externalTotalBlocks = externalStatFS.getBlockCount();
            long externalCapacity = externalTotalBlocks * externalBlockSize;

            long flashMB = 0;
            String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // When both capacities match, the two paths are treated as one volume and counted
            // once.
            if (capacity != externalCapacity)
            {
                // External storage is added only when it is not mounted under /mnt/sdcard
                if (!externalPath.contains("/mnt/sdcard"))
                {
                    flashMB = capacity + externalCapacity;
                }
                else
                    flashMB = capacity;
            }
            else if(capacity==externalCapacity)
            {
                flashMB = capacity;
            }

            // Dividing by 1048576 turns bytes into whole megabytes, truncating; 8,192,000,000
            // becomes 7812.
            detailsSink.record("FSSZ", Long.toString(flashMB / 1048576));
        }
        catch (IllegalArgumentException e)
        {
            // Any IllegalArgumentException in the steps above leaves FSSZ unrecorded and writes
            // FSERR as 1 instead.
            detailsSink.record("FSERR", "1");
        }
    }
}
