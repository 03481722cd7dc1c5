/*
 * Job service that delivers a notice synchronously inside onStartJob, handing NoticeReceiver an
 * intent whose tag extra is the job's id.
 */
package org.cocos2dx.javascript;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

/**
 * Runs the jobs that Notice.openNotice schedules: the job's id is the notice's tag.
 */
public class AlarmService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        // The app may not be running when a notice fires.
        AnalyticsBridge.init(this);
        new NoticeReceiver().onReceive(this, new Intent(this, NoticeReceiver.class).putExtra("tag", params.getJobId()));
        // false because all the work is finished within this call; onStopJob's false asks for no
        // retry.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
