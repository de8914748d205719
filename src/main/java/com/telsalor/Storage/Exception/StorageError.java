package com.telsalor.Storage.Exception;

/**
 * 存储错误
 */
public class StorageError extends Exception {
}
