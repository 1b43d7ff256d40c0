/*
 * Lazily created singleton that forwards task queries to the API manager it fetches on first use.
 */
package com.talromex.palmmall.data.remote;

import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.TaskQueryCondition;
import com.talromex.palmmall.model.Task;

import java.util.List;

public class RemoteDataSourceImpl implements RemoteDataSource {

    private static RemoteDataSourceImpl instance;
    private static PalmMallApiManager palmMallApiManager;

    private RemoteDataSourceImpl() {
    }

    public static RemoteDataSourceImpl getInstance() {
        if (instance == null) {
            // The manager is fetched before the instance exists, and the private constructor means
            // no instance can be obtained without passing through here first, so queryTask always
            // has the manager set.
            palmMallApiManager = PalmMallApiManager.getInstance();
            instance = new RemoteDataSourceImpl();
        }
        return instance;
    }

    @Override
    public void queryTask(TaskQueryCondition taskQueryCondition,
                          DataSource.DataSourceCallback<List<Task>> dataSourceCallback) {
        palmMallApiManager.queryTasks(taskQueryCondition, dataSourceCallback);
    }

}
