/*
 * JobScheduler entry point that calls SyncService.runSync inside onStartJob and reports the job
 * finished at once. scheduleSync queues job id 8888 to run between one second and one minute from
 * now. Scheduling again with that id replaces the pending job.
 */
package com.my.jigsaw.puzzle.addictive.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

public class SyncServiceJbS extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        SyncService.runSync(this);
        // false means no work continues after return, so the system treats the job as done;
        // onStopJob's false asks for no reschedule.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    public static void scheduleSync(Context context) {
        ComponentName componentName = new ComponentName(context, SyncServiceJbS.class);
        JobInfo.Builder builder = new JobInfo.Builder(8888, componentName);
        builder.setMinimumLatency(1000);
        builder.setOverrideDeadline(60 * 1000);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }
}
