/*
 * Checked storage error for a bad storage type; the constructor keeps no message.
 */
package com.telsalor.Storage.Exception;

/**
 * 存储类型错误
 */
public class StorageTypeError extends StorageError{
    public StorageTypeError(String type) {
    }
}
