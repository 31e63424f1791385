/*
 * Type token that keeps java.io.File as the type for Kodein instance lookups.
 */
package co.alrarix.sahmi

import org.kodein.di.TypeReference

class CacheFileRef : TypeReference<java.io.File>()
