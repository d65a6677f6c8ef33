package app.location.check2

import app.care.flow.NoticeRepository
import core.base.net.api.ServiceHub

/** Whether the current user may see the owner of mobile (care/status). */
fun loadCareStatus(mobile: String) = NoticeRepository.getInstance().careStatus(ServiceHub.sid() ?: "", mobile)

/** Asks the owner of mobile to share their location (care/request). */
fun requestLocationSharing(mobile: String) = NoticeRepository.getInstance().requestCare(ServiceHub.sid() ?: "", mobile)
