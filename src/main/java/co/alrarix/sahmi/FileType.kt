/*
 * Captures java.io.File as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import java.io.File
import org.kodein.di.TypeReference

class FileType: TypeReference<File>()
