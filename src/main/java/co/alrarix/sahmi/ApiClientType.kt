/*
 * Captures ApiClient as a runtime type token for Kodein lookups.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.data.network.ApiClient
import org.kodein.di.TypeReference

class ApiClientType: TypeReference<ApiClient>()
