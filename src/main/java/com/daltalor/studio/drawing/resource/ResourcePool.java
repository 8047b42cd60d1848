package com.daltalor.studio.drawing.resource;

/** SKELETON */
public class ResourcePool {
	public void release() { }
}
