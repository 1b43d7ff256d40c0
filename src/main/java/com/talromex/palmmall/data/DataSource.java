/*
 * Contract for loading tasks that match a query condition, delivering the list through onSuccess
 * or a string key through onError.
 */
package com.talromex.palmmall.data;

import com.talromex.palmmall.data.remote.entity.condition.TaskQueryCondition;
import com.talromex.palmmall.model.Task;

import java.util.List;

/**
 * Data source for palmmall.
 */
public interface DataSource {

    void queryTasks(TaskQueryCondition taskQueryCondition,
                    DataSourceCallback<List<Task>> dataSourceCallback);

    interface DataSourceCallback<T> {
        void onSuccess(T result);

        void onError(String key);
    }
}
