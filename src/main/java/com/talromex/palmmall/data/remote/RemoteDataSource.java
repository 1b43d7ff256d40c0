/*
 * Remote side of task loading; its queryTask takes the same condition and callback type as
 * DataSource.queryTasks.
 */
package com.talromex.palmmall.data.remote;

import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.entity.condition.TaskQueryCondition;
import com.talromex.palmmall.model.Task;

import java.util.List;

public interface RemoteDataSource {

    void queryTask(TaskQueryCondition taskQueryCondition,
                   DataSource.DataSourceCallback<List<Task>> dataSourceCallback);
}
