/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.netease.vstore.adapter;

class Placeholder
{
}
