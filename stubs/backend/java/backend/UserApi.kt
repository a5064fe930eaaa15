// Stand-in for the app's backend, for tests and local runs: labels, registration, tokens, the
// customer's own data, migration, EHIC, general-practice lists, and the pages its URLs point at.
// Services: LabelService, AuthService, UserService, MigrationService, EhicService, GeneralPracticeService.
package backend

internal fun Backend.userRoutes() {
    route("GET", "v1/label/code/{label_code}", Auth.NONE) { call ->
        val label = state.label(call.path("label_code"))
        mapOf("code" to label.code, "id" to label.id, "name" to label.name, "hasPushNotifications" to true, "fcmApiKey" to null, "created" to iso(label.created))
    }
    route("GET", "v1/label/{label_code}/service-available", Auth.BEARER) { call ->
        val label = state.label(call.path("label_code"))
        mapOf("serviceAvailable" to label.isOpen(), "nextOpeningTime" to label.nextOpening()?.toOffsetDateTime()?.toString())
    }

    route("POST", "v1/user/customer/register", Auth.REGISTRATION) { call ->
        val displayName = call.json.string("displayName")
        // The Digest is SHA-256 of "selvilin-customer-registration;<label id>;<name>", so it names the label.
        val digest = call.request.getHeader("Authorization").orEmpty().removePrefix("Digest ")
        val label = state.labels.firstOrNull { sha256Hex("selvilin-customer-registration;${it.id};$displayName") == digest }
            ?: throw ApiError(401, "Registration digest matches no label and name")
        bsnCheck(call.json.obj("customerOnboardingDetails")?.string("bsn"), 403)
        val customer = Customer(newId(), newId().replace("-", ""), label.id, now())
        customer.language = call.query("lang")
        mergeProfile(customer, call.json)
        state.customers[customer.id] = customer
        mapOf("apiKey" to customer.apiKey, "user" to mapOf("created" to iso(customer.created), "displayName" to customer.displayName, "id" to customer.id, "role" to "customer"))
    }
    route("GET", "v1/authentication/token/{user_id}", Auth.API_KEY) { call ->
        if (call.me.id != call.path("user_id")) throw ApiError(401, "Api key belongs to another user")
        issueToken(call.me)
    }
    route("PATCH", "v1/user/me", Auth.BEARER) { call ->
        bsnCheck(call.json.obj("customerOnboardingDetails")?.string("bsn"), 403)
        mergeProfile(call.me, call.json)
        customerJson(call.me)
    }
    route("POST", "v1/user/{id}/email-opt-in", Auth.BEARER) { call ->
        ownId(call)
        call.me.emailOptIn = call.json.string("email")?.also(::emailCheck)
        Unit
    }
    route("POST", "v1/user/customer/{id}/confirm-id", Auth.BEARER) { call -> confirmId(call) }
    route("POST", "v1/user/customer/{id}/confirm-id-data", Auth.BEARER) { call -> confirmId(call) }
    route("GET", "v1/user/privacy-update-available", Auth.BEARER) { call ->
        val accepted = parseTime(call.me.profile["privacyVersionAcceptedAt"] as? String) ?: call.me.created
        mapOf("updateAvailable" to accepted.isBefore(state.privacyStatementPublished), "url" to pageUrl("privacy", "lang" to (call.query("lang") ?: "nl")))
    }
    route("GET", "v1/user/service-availability", Auth.BEARER) { call ->
        val next = state.labelOf(call.me).nextOpening()
        mapOf("isOpen" to (next == null), "popup" to next?.let { dialog("Closed", "We are open again at ${it.toLocalTime()}.", "OK" to "GO_TO_MAIN_SCREEN") })
    }
    route("POST", "v1/user/cov-check", Auth.BEARER) { call ->
        // COV (insurance check): a given BSN must pass the eleven-test and come with a birth date, and the insurance
        // register must know the person.
        bsnCheck(call.json.string("bsnNumber"), 403)
        if (call.json.string("bsnNumber") != null && call.json.string("dateOfBirth") == null) {
            throw ApiError(403, "COV check needs a date of birth", "cov_check_incorrect", dialog("Check failed", "Enter a date of birth with the BSN.", "OK" to "NEXT"))
        }
        val person = "${call.json.string("firstName")} ${call.json.string("lastName")}"
        if (person in state.uninsuredPersons) {
            throw ApiError(403, "No insurance found", "cov_check_incorrect", dialog("Check failed", "No insurance was found for $person.", "OK" to "NEXT"))
        }
        state.reportedPersons += call.me.id to call.json
        startTriage(call.me, null, call.query("lang"))
    }
    route("POST", "v1/user/triage-or-wizard", Auth.BEARER) { call -> currentTriage(call.me) }

    route("POST", "v1/migrate", Auth.NONE) { call ->
        val legacyUser = call.json.string("userId")
        val legacyConversation = call.json.string("conversationId")
        val uuid = Regex("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}")
        if (legacyUser == null || legacyConversation == null || !uuid.matches(legacyUser) || legacyUser.all { it == '0' || it == '-' }) {
            throw ApiError(400, "Legacy user or conversation id missing or invalid", "invalid_migration")
        }
        if (legacyUser in state.migrations) throw ApiError(400, "User already migrated", "user_already_migrated")
        val customer = Customer(newId(), newId().replace("-", ""), null, now()).also { it.legacyUserId = legacyUser }
        state.customers[customer.id] = customer
        state.migrations[legacyUser] = customer.id
        mapOf("userId" to customer.id, "conversationId" to state.newConversation(customer).id, "apiKey" to customer.apiKey)
    }

    route("POST", "v1/ehic/image", Auth.BEARER) { call ->
        if (call.body.isEmpty()) throw ApiError(400, "Empty picture")
        val upload = Upload(newId(), call.me.id, call.contentType ?: "application/octet-stream", call.body).apply { validated = isImage(call.body) }
        state.ehicImages += upload
        if (upload.validated) call.me.ehicValidated = true
        mapOf("ehicValidated" to upload.validated)
    }
    route("POST", "v1/ehic/email", Auth.BEARER) { call ->
        state.ehicEmails += call.me.id to call.json.requireString("email").also(::emailCheck)
        Unit
    }

    route("GET", "v1/general-practice/practice", Auth.BEARER) { call ->
        state.label(call.query("labelCode"))
        val contractedOnly = call.query("contracted") == "true"
        state.practices.filter { it.contracted || !contractedOnly }.map { mapOf("code" to it.code, "name" to it.name) }
    }
    route("GET", "v1/general-practice/practice/{code}/practitioner", Auth.BEARER) { call ->
        state.label(call.query("labelCode"))
        val practice = state.practices.firstOrNull { it.code == call.path("code") } ?: throw ApiError(404, "Unknown practice")
        practice.practitioners.map { mapOf("code" to it.first, "name" to it.second) }
    }
    route("GET", "v1/general-practice/center", Auth.BEARER) { call ->
        state.label(call.query("labelCode"))
        val contractedOnly = call.query("contracted") == "true"
        state.centers.filter { it.contracted || !contractedOnly }.map { mapOf("code" to it.code, "name" to it.name) }
    }
    route("GET", "v1/holiday-destination", Auth.BEARER) { call ->
        state.label(call.query("labelCode"))
        state.holidayDestinations.map { mapOf("id" to it.id, "name" to it.name) }
    }
    route("GET", "v1/shelter-location", Auth.BEARER) { call ->
        state.label(call.query("labelCode"))
        state.shelterLocations.map { mapOf("id" to it.id, "name" to it.name) }
    }

    route("GET", "page/{kind}", Auth.NONE) { call ->
        val query = call.url.queryParameterNames.joinToString(", ") { "$it ${call.query(it)}" }
        bytesResponse("text/html; charset=utf-8", "<html><body><h1>${call.path("kind")}</h1><p>$query</p></body></html>".toByteArray())
    }
}

private val customerKeys = setOf(
    "age", "deviceToken", "displayName", "email", "gender", "isInsured", "privacyVersionAcceptedAt", "birthdate",
    "phoneNumber", "postalCode", "houseNumber", "houseNumberAddition",
)

/** Copies the non-null CustomerDto fields of [body] into the profile; id, role and label stay the server's. */
private fun mergeProfile(customer: Customer, body: Map<String, Any?>) {
    body.filterKeys { it in customerKeys }.filterValues { it != null }.forEach { (key, value) -> customer.profile[key] = wholeNumbers(value) }
    body.string("created")?.let { customer.termsAcceptedAt = it }
    body.obj("customerOnboardingDetails")?.let { details ->
        @Suppress("UNCHECKED_CAST")
        val merged = (customer.profile["customerOnboardingDetails"] as? Map<String, Any?>).orEmpty() + details.filterValues { it != null }
        customer.profile["customerOnboardingDetails"] = merged
    }
}

private fun customerJson(customer: Customer): Map<String, Any?> =
    customer.profile + mapOf("id" to customer.id, "role" to "customer", "labelId" to customer.labelId, "created" to iso(customer.created))

private fun ownId(call: Call) {
    if (call.path("id") != call.me.id) throw ApiError(403, "Not your user id")
}

private fun Backend.confirmId(call: Call) {
    ownId(call)
    call.json.requireString("idNumber")
    if (call.json.string("idType") !in setOf("passport", "drivers_license", "alien_id", "id")) throw ApiError(400, "Unknown idType")
    bsnCheck(call.json.string("bsn"), 400)
    call.json.string("birthDate")?.let(::parseTime)
    call.me.idConfirmation = call.json + ("dataIncluded" to call.url.pathSegments.last().endsWith("-data")) + ("confirmedAt" to iso(now()))
}

/** The Dutch BSN eleven-test; a failing BSN is refused with [status] (403 carries cov_check_incorrect). */
internal fun bsnCheck(bsn: String?, status: Int) {
    if (bsn == null) return
    val digits = bsn.filter { !it.isWhitespace() }
    val sum = if (digits.length == 9 && digits.all { it.isDigit() }) {
        digits.take(8).mapIndexed { i, c -> (9 - i) * (c - '0') }.sum() - (digits[8] - '0')
    } else -1
    if (sum <= 0 || sum % 11 != 0) {
        throw ApiError(status, "BSN fails the eleven-test", "cov_check_incorrect".takeIf { status == 403 }, dialog("Check failed", "The BSN $bsn is not valid.", "OK" to "NEXT"))
    }
}

private fun emailCheck(email: String) {
    if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw ApiError(400, "Not an e-mail address: $email")
}

/** JPEG, PNG, GIF, WebP or HEIC by their first bytes. */
internal fun isImage(bytes: ByteArray): Boolean {
    fun at(offset: Int, vararg expected: Int) = bytes.size >= offset + expected.size && expected.indices.all { bytes[offset + it].toInt() and 0xff == expected[it] }
    return at(0, 0xff, 0xd8, 0xff) || at(0, 0x89, 0x50, 0x4e, 0x47) || at(0, 0x47, 0x49, 0x46, 0x38) ||
        (at(0, 0x52, 0x49, 0x46, 0x46) && at(8, 0x57, 0x45, 0x42, 0x50)) || at(4, 0x66, 0x74, 0x79, 0x70)
}
